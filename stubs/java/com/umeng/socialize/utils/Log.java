// Stand-in for the Umeng share SDK's Log switch: when LOG is on, the share stand-in logs what it
// did not send.
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG;
}
