// Stand-in for the Umeng share SDK's SocializeConfig: the platforms on the share board, in order.
// It is one for the whole SDK, as the handlers' addToSocialSDK reaches it without a controller.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();
	private final Set<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	public void removePlatform(SHARE_MEDIA... remove) {
		platforms.removeAll(Arrays.asList(remove));
	}

	/** The named platforms come first, in this order; the others follow as they were. */
	public void setPlatformOrder(SHARE_MEDIA... order) {
		Set<SHARE_MEDIA> rest = new LinkedHashSet<SHARE_MEDIA>(platforms);
		platforms.clear();
		platforms.addAll(Arrays.asList(order));
		platforms.addAll(rest);
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return new ArrayList<SHARE_MEDIA>(platforms);
	}
}
