package com.pelvaro.commoncomponents.material;

/**
 * Wrapper for material info
 *
 */
public class MaterialInfo implements Comparable<MaterialInfo> {
    /**
     * All fields start null; MaterialManager fills them from the received material container and
     * leaves the file size unset for text/html links.
     */
    private String _description;
    private Long _materialId;
    private String _mimeType;
    private Long _fileSizeInBytes;
    private String _url;
    private String _title;

    /**
     * The material description.
     * @param description
     */
    public void setDescription(String description) {
        _description = description;
    }

    /**
     * @return the material description, if any
     */
    public String getDescription() {
        return _description;
    }

    /**
     * set the material ID.
     * @param materialId
     */
    public void setMaterialId(Long materialId) {
        _materialId = materialId;
    }

    /**
     * @return the material Id.
     */
    public Long getMaterialId() {
        return _materialId;
    }

    /**
     * the material mime type
     * @param mimeType
     */
    public void setMimeType(String mimeType) {
        _mimeType = mimeType;
    }

    /**
     * @return the material mime type
     */
    public String getMimeType() {
        return _mimeType;
    }

    /**
     * set the file size in bytes
     * @param fileSizeInBytes
     */
    public void setFileSizeInBytes(Long fileSizeInBytes) {
        _fileSizeInBytes = fileSizeInBytes;
    }

    /**
     * @return the file size in bytes
     */
    public Long getFileSizeInBytes() {
        return _fileSizeInBytes;
    }

    /**
     * set the URL
     * @param url
     */
    public void setUrl(String url) {
        _url = url;
    }

    /**
     * @return the URL
     */
    public String getUrl() {
        return _url;
    }

    /**
     * set title
     * @param title
     */
    public void setTitle(String title) {
        _title = title;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return _title;
    }

    @Override
    /**
     * Compare materials by title.
     */
    public int compareTo(MaterialInfo that) {
        // A null argument makes this return 1; materials with a null title sort after titled
        // ones, and two untitled materials compare as equal.
        if (that == null) {
            return 1;
        }
        String otherTitle = that.getTitle();
        if (this._title == null) {
            return otherTitle == null ? 0 : 1;
        }
        if (otherTitle == null) {
            return -1;
        }
        // Plain String.compareTo is case sensitive, so "Zeta" sorts before "alpha".
        return this._title.compareTo(otherTitle);
    }
}
