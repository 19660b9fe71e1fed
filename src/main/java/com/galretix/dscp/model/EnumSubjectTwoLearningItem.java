/*
 * Lists the subject-two learning items, each with a numeric-string code and a display name, and
 * looks a constant up by its code.
 */
package com.galretix.dscp.model;

/**
 * 科目二学习内容
 */
public enum EnumSubjectTwoLearningItem {

    ONE("0", "倒车入库"),
    TWO("1", "侧方停车"),
    THREE("2", "坡起"),
    FOUR("3", "曲线行驶"),
    FIVE("4", "直角转弯");

    /**
     * The constant names count from one while the codes count from zero, so "0" returns ONE and
     * "2" returns THREE. An unknown or null code returns null.
     */
    public static EnumSubjectTwoLearningItem getLearningItemEnumByCode(String code) {
        for (EnumSubjectTwoLearningItem item : EnumSubjectTwoLearningItem.values()) {
            if (item.getCode().equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }

    private String code;
    private String name;

    private EnumSubjectTwoLearningItem(String c, String n) {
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
