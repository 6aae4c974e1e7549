/*
 * Models a multipart request body as a list of key/value parameters and a list of files. parseBody
 * turns JSON text into an instance through Gson. toElement nests the XML element of each entry
 * under a MultipartBody element.
 */
package org.belrerio.set.utils.query.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jdom.Element;

public class MultipartBody {

    @SerializedName("parameters")
    public ArrayList<KeyValueParameter> parameters = new ArrayList<KeyValueParameter>();

    @SerializedName("files")
    public ArrayList<FileParameter> files = new ArrayList<FileParameter>();

    public ArrayList<KeyValueParameter> getParameters() {
        return parameters;
    }

    public void setParameters(ArrayList<KeyValueParameter> parameters) {
        this.parameters = parameters;
    }

    public MultipartBody(ArrayList<KeyValueParameter> parameters, ArrayList<FileParameter> files) {
        this.parameters = parameters;
        this.files = files;
    }

    public MultipartBody() {
    }

    public ArrayList<FileParameter> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<FileParameter> files) {
        this.files = files;
    }

    /**
     * Returns null when the text is not valid JSON or is not a JSON object.
     */
    public static MultipartBody parseBody(String bodyText) {
        MultipartBody ret = null;
        try {
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            // Parsing to a JsonObject first rejects input such as an array or a bare string before
            // Gson maps the fields.
            String json = jsonParser.parse(bodyText).getAsJsonObject().toString();
            ret = gson.fromJson(json, MultipartBody.class);
        } catch (Exception e) {
        }
        return ret;
    }

    public Element toElement() {
        Element el = new Element("MultipartBody");
        // All parameters are added before any file, each group in list order, and both lists must
        // be non-null here.
        for (int i = 0; i < parameters.size(); i++) {
            el.addContent(parameters.get(i).toElement());
        }
        for (int i = 0; i < files.size(); i++) {
            el.addContent(files.get(i).toElement());
        }
        return el;
    }

}
