/*
 * Lists the subject-three learning items, each pairing a numeric-string code with a display name.
 * getLearningItemEnumByCode maps a code back to its constant by a linear search.
 */
package com.galretix.dscp.model;

/**
 * 科目三学习内容
 */
public enum EnumSubjectThreeLearningItem {

    CONTENT0("0", "上车准备"),
    CONTENT1("1", "起步"),
    CONTENT2("2", "直线行驶"),
    CONTENT3("3", "加减档位操作"),
    CONTENT4("4", "变更车道"),
    CONTENT5("5", "靠边停车"),
    CONTENT6("6", "直行通过路口"),
    CONTENT7("7", "路口左转弯"),
    CONTENT8("8", "路口右转弯"),
    CONTENT9("9", "通过人行横道线"),
    CONTENT10("10", "通过学校区域"),
    CONTENT11("11", "通过公共汽车站"),
    CONTENT12("12", "会车"),
    CONTENT13("13", "超车"),
    CONTENT14("14", "掉头"),
    /**
     * Shares its display name with CONTENT2, and only the code tells the two apart, so anything
     * keyed by name would treat them as one item.
     */
    CONTENT15("15", "直线行驶"),
    CONTENT16("16", "科三综合");

    /**
     * Scans values() in declaration order and compares codes ignoring case. Since every code is
     * digits only, case has no effect. An unmatched code such as "17", or a null code
     * (equalsIgnoreCase(null) is false), returns null, so callers must check the result.
     */
    public static EnumSubjectThreeLearningItem getLearningItemEnumByCode(String code) {
        for (EnumSubjectThreeLearningItem item : EnumSubjectThreeLearningItem.values()) {
            if (item.getCode().equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Not final, but assigned only in the constructor, and no setter exists, so each constant's
     * code and name never change after loading.
     */
    private String code;
    private String name;

    private EnumSubjectThreeLearningItem(String c, String n) {
        code = c;
        name = n;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

}
