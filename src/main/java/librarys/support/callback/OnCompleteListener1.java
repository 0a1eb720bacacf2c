/*
 * Callback that receives a flag, the Member, the store address and the float button list in one
 * call.
 */
package librarys.support.callback;

import java.util.ArrayList;

import com.epdfloat.game.window.bean.FloatItemBean;

import librarys.entity.member.Member;
import librarys.http.web.StoreAddress;

/**
 * The answer of platform start, on the main thread.
 */
public interface OnCompleteListener1 {

	void obeyed(boolean obeyed, Member member, StoreAddress payData,
			ArrayList<FloatItemBean> buttons);
}
