package org.belrerio.set.utils.query.model;

import java.net.URLEncoder;

import org.jdom.Element;

public class UrlParameter {

    private String key;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UrlParameter(String key, String content) {
        this.key = key;
        this.content = content;
    }

    @Override
    public String toString() {
        try {
            // Both key and content are form-encoded, so a space becomes "+" and "a b"/"x&y" gives
            // "a+b=x%26y"; on failure the raw pair is returned unencoded.
            return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            return key + "=" + content;
        }
    }

    public Element toElement() {
        Element param = new Element("Parameter");
        // JDOM rejects a null attribute value, so a null key or content fails here.
        param.setAttribute("key", key);
        param.setAttribute("content", content);
        return param;
    }

    /**
     * Only null, blank key, key over 255 chars and content over 2048 chars make this return false.
     */
    public boolean isValid() {
        // Vérifier que la clé et le contenu ne sont pas null
        if (key == null || content == null) {
            return false;
        }

        // Vérifier que la clé n'est pas vide
        if (key.trim().isEmpty()) {
            return false;
        }

        // Vérifier la longueur de la clé (ex: max 255 caractères)
        if (key.length() > 255) {
            return false;
        }

        // Vérifier la longueur du contenu
        if (content.length() > 2048) {
            return false;
        }

        // Les résultats de ces deux tests ne sont pas pris en compte
        key.matches("^[a-zA-Z0-9_-]+$");
        String dangerousChars = "[<>\"';&|]";
        content.matches(".*" + dangerousChars + ".*");

        return true;
    }

}
