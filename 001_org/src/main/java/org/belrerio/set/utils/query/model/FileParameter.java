/*
 * Holds one file entry for a request: its path, form field key and file name. Gson maps it to and
 * from JSON, and toElement writes the same values as attributes of an XML FileParameter element.
 */
package org.belrerio.set.utils.query.model;

import com.google.gson.annotations.SerializedName;

import org.jdom.Element;

public class FileParameter {

    @SerializedName("path")
    private String path = "";
    @SerializedName("fieldKey")
    private String fieldKey = "file";
    @SerializedName("fileName")
    private String fileName = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Gson can call this private constructor reflectively, so keys missing from the JSON keep the
     * defaults above.
     */
    private FileParameter() {
    }

    public FileParameter(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public Element toElement() {
        Element el = new Element("FileParameter");
        // The path goes into the attribute filePath, while its JSON name is path.
        el.setAttribute("filePath", path);
        el.setAttribute("fieldKey", fieldKey);
        el.setAttribute("fileName", fileName);
        return el;
    }

}
