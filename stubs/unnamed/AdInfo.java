// Stand-in for the ad SDK's ad record, which the unnamed ad glue names without import: the
// fields the glue reads and writes, nothing more.
package unnamed;

public class AdInfo {

	public String blurb;
	public String thumbnailUrl;
	public String title;
	public String caption;
	public String playText;
	public String campaign;
	public String campaignId;
	public String bannerId;
	public String zoneId;
	public String androidPackage;
	public String androidActivity;
	public String androidApk;
	public String packageName;
	public String bannerPubApp;
	public String zonePubApp;
	public String bannerParam;
	public String zoneParam;
	public String affLink;
	public String affLink1;
	public String callback;
	public String apkUrl;
	public String clickUrl;
	public String clickTarget;
	public boolean shouldTerminate;
	public boolean useWebView;
	public boolean clickInProgress;
	public boolean openInApp;
	public boolean impressionSent;
}
