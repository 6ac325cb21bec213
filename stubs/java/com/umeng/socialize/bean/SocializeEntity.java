// Stand-in for the Umeng share SDK's SocializeEntity, handed to SnsPostListener.onComplete; the app
// does not read it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
