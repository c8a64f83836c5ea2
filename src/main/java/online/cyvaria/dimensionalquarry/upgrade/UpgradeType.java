/*
 * The upgrade kinds a quarry can have, the socket included.
 */
package online.cyvaria.dimensionalquarry.upgrade;

/**
 * 升级类型
 */
public enum UpgradeType {
    OVERCLOCK,
    EFFICIENCY,
    FORTUNE,
    SILK_TOUCH,
    AUTO_SMELT,
    SOCKET
}
