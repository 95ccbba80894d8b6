/*
 * Enumerates distribution channels, each pairing a string name with an int index, and maps an
 * index back to its name.
 */
package cn.oblavia.quicksdk.common;

public enum ChannelType {
    Unknown("default", 0),
    G2144("2144", 1),
    Bilibili("bilibili", 2),
    KKGame("kkgame", 3),
    YSDK("ysdk", 10),
    UC("uc", 11),
    Dev360("360", 12),
    Baidu("baidu", 13),
    DevMi("xiaomi", 14),

    Vivo("vivo", 50),
    Oppo("oppo", 51),
    HuaWei("huawei", 52),
    /**
     * Gionee and Lenovo share index 53, so getName(53) returns "gionee", the one declared first.
     */
    Gionee("gionee",53),
    Lenovo("lenovo", 53),
    Coolpad("coolpad", 55),
    Flyme("flyme",56),
    NineGame("9game",57);

    private ChannelType(String name,int index){
        this.name =name;
        this.index = index;
    }

    /**
     * Scans the constants in declaration order and returns null when no index matches, e.g. 4.
     */
    public static String getName(int index) {
        String name = null;
        for (ChannelType c : ChannelType.values()) {
            if (c.getIndex() == index) {
                name = c.name;
                break;
            }
        }
        return name;
    }

    private String name;
    private int index;

    public String getName() {
        return name;
    }
    /**
     * The setters change the shared constant for the whole process, which also changes what
     * getName(int) finds.
     */
    public void setName(String name){this.name = name;}
    public int getIndex() {
        return index;
    }
    public void setIndex(int index){this.index = index;}
}
