/*
 * Builds the login values a game hands to the platform and forwards the activity's lifecycle to
 * the PlatformManager singleton. startPlatform is called once in onCreate, then resume,
 * pauseAndStop and destory are called on the matching callbacks. Every call passes this activity,
 * so the platform always works against the activity that is running.
 */
package com.tortetec.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tortetec.app.entrance.PlatformManager;

import java.util.HashMap;

/**
 * The host's part, as a game would write it: start the platform once the player is in, and pass
 * the activity's lifecycle on to it.
 */
public class ExampleGameActivity extends Activity {

	/** What a game knows once its player has logged in and chosen a server and a role. */
	public static HashMap<String, Object> exampleParams() {
		// A new map is built on each call, so a caller can add or change entries without affecting
		// later calls. Every value is a String, because a request built like PlatformControlApi's
		// StartRequest sends only String entries.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("area", "sea");
		params.put("uid", "10001");
		params.put("serverCode", "s1");
		params.put("roleId", "r1");
		params.put("gameCode", "demo");
		params.put("language", "en_US");
		params.put("vipLevel", "1");
		params.put("appKey", "demo-app-key");
		// timestamp and sign come from the game's own login answer
		params.put("timestamp", "1700000000000");
		params.put("sign", "0f3c5e8a1b2d4c6e8f0a1b2c3d4e5f60");
		params.put("loginType", "email");
		params.put("platformType", "android");
		// the button at the right edge, a quarter down the screen
		params.put("isRight", "1");
		params.put("iconLocationScal", "0.25");
		params.put("iconPScal", "0.12");
		params.put("iconLScal", "0.08");
		return params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView game = new TextView(this);
		game.setText("Example game");
		game.setGravity(Gravity.CENTER);
		setContentView(game);
		// This runs after setContentView, once per creation, so a recreated activity starts the
		// platform again with the same values.
		PlatformManager.getInstance().startPlatform(this, exampleParams());
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformManager.getInstance().resume(this);
	}

	@Override
	protected void onPause() {
		// The platform is told before super.onPause here, and before super.onDestroy below, so its
		// work runs while the activity is still in that state.
		PlatformManager.getInstance().pauseAndStop(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PlatformManager.getInstance().destory(this);
		super.onDestroy();
	}
}
