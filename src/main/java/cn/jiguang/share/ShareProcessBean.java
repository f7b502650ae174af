/*
 * Bundles a process's identifiers (app key, package, SDK version, user and device IDs) as public
 * mutable fields and renders them as one readable string.
 */
package cn.jiguang.share;

public final class ShareProcessBean {
    public String appKey;
    /**
     * Starts at -1 rather than Java's default 0, so an unset value differs from zero.
     */
    public int idc = -1;
    public String pkgName;
    public int sdkVersion;
    public long uid;
    public String uuid;
    public long uuidCreateTime;

    public ShareProcessBean(ShareProcessConfig config) {
    }

    @Override
    public final String toString() {
        // String fields are quoted and numbers are not; on a fresh instance a null uuid appends as
        // uuid='null' and idc as idc=-1.
        StringBuilder sb = new StringBuilder("SharePrcocessBean{idc=");
        sb.append(this.idc);
        sb.append(", uuid='");
        sb.append(this.uuid);
        sb.append('\'');
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", pkgname='");
        sb.append(this.pkgName);
        sb.append('\'');
        sb.append(", appkey='");
        sb.append(this.appKey);
        sb.append('\'');
        sb.append(", sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", uuidCreateTime=");
        sb.append(this.uuidCreateTime);
        sb.append('}');
        return sb.toString();
    }
}
