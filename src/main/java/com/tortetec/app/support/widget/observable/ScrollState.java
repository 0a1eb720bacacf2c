/*
 * STOP is set at the start of each touch and stays when the touch never scrolls.
 */
package com.tortetec.app.support.widget.observable;

/**
 * Direction of the last scroll of a touch: UP when the offset grew, DOWN when it shrank.
 */
public enum ScrollState {
	STOP, UP, DOWN
}
