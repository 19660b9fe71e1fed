package com.galretix.dscp.model;

/**
 * 存储ICON图片名称
 * 
 */
public class IconImgFileInfo {
  
  /**
   * Both constructors require imid and fileId; sexType is set only by the three-argument
   * constructor and otherwise stays null.
   */
  private String imid;
  
  private String fileId;
  
  private String sexType;

  /**
   * Leaves sexType null, so callers reading getSexType must handle null when this constructor was
   * used.
   */
  public IconImgFileInfo(String imid, String fileId) {
    this.imid = imid;
    this.fileId = fileId;
  }
  
  public IconImgFileInfo(String imid, String fileId, String sexType) {
    this.imid = imid;
    this.fileId = fileId;
    this.sexType = sexType;
  }

  /**
   * @return the fileId
   */
  public String getFileId() {
    return fileId;
  }

  /**
   * @return the imid
   */
  public String getImid() {
    return imid;
  }
  
  /**
   * @return the sexType
   */
  public String getSexType() {
    return sexType;
  }

  /**
   * @param fileId
   *          the fileId to set
   */
  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  /**
   * @param imid
   *          the imid to set
   */
  public void setImid(String imid) {
    this.imid = imid;
  }
  
  /**
   * @param sexType
   *          the sexType to set
   */
  public void setSexType(String sexType) {
    this.sexType = sexType;
  }
}
