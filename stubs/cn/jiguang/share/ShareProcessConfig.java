// Stand-in for the push SDK's process config class, which no registry serves.
package cn.jiguang.share;

public class ShareProcessConfig {
}
