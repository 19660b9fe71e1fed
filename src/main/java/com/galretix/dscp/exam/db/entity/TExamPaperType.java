/*
 * Serializable value object describing a paper type by code, name, descn, templetCode, an item
 * count and a sortNo. It can point to a parent type's code, so types can form a hierarchy. It has
 * no persistence annotations and only plain getters and setters, with no checks.
 */
package com.galretix.dscp.exam.db.entity;

import java.io.Serializable;

public class TExamPaperType implements Serializable
{
    private String code;

    private String descn;

    /**
     * A plain int that stays 0 until it is set; this class does not work it out from any list of
     * items.
     */
    private int itemCount;

    private String name;

    /**
     * Holds another type's code as a String. Nothing here checks that the code exists or stops a
     * type from naming itself, and a null value is kept as is.
     */
    private String parentCode;

    private int sortNo;

    private String templetCode;

    public String getCode()
    {
        return code;
    }

    public String getDescn()
    {
        return descn;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public String getName()
    {
        return name;
    }

    public String getParentCode()
    {
        return parentCode;
    }

    public int getSortNo()
    {
        return sortNo;
    }

    public String getTempletCode()
    {
        return templetCode;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDescn(String descn)
    {
        this.descn = descn;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParentCode(String parentCode)
    {
        this.parentCode = parentCode;
    }

    public void setSortNo(int sortNo)
    {
        this.sortNo = sortNo;
    }

    public void setTempletCode(String templetCode)
    {
        this.templetCode = templetCode;
    }
}
