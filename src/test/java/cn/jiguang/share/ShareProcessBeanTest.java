/*
 * Builds a bean with only appKey and uid set and checks the exact toString text, which fixes the
 * field order and the defaults of unset fields.
 */
package cn.jiguang.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShareProcessBeanTest {
    @Test
    public void toStringDescribesTheProcess() {
        ShareProcessBean bean = new ShareProcessBean(new ShareProcessConfig());
        bean.appKey = "key";
        bean.uid = 42L;
        assertEquals("SharePrcocessBean{idc=-1, uuid='null', uid=42, pkgname='null', appkey='key', "
                + "sdkVersion=0, uuidCreateTime=0}", bean.toString());
    }
}
