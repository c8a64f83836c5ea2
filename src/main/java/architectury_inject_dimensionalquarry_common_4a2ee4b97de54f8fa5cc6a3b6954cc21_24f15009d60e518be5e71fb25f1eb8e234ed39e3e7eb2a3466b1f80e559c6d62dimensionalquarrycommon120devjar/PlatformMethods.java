/*
 * Reports the loader platform as a fixed string: getCurrentTarget returns "fabric" whatever the
 * environment is.
 */
package architectury_inject_dimensionalquarry_common_4a2ee4b97de54f8fa5cc6a3b6954cc21_24f15009d60e518be5e71fb25f1eb8e234ed39e3e7eb2a3466b1f80e559c6d62dimensionalquarrycommon120devjar;

/**
 * Architectury API 的平台方法注入
 */
public final class PlatformMethods {
    /**
     * 获取当前平台名称
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
