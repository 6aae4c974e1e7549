/*
 * Holds the text and numbers for one pass: a caption string for each shown item, the item values,
 * and metadata such as expiry, location, serial number, output file name and template path. Every
 * string field starts empty and every number starts at zero, so a fresh instance reads as blank
 * rather than null. Callers fill it through the setters, which store whatever they are given,
 * including null, or call fillSampleData to populate every field at once. That method must set the
 * serial number before the file name, because the name is built from the serial.
 */
package org.belrerio.set.pass;

import java.time.Instant;
import java.util.UUID;
import org.belrerio.set.utils.date.DateUtils;

public class PassData {
  /**
   * Captions shown beside the values declared below: eventLabel pairs with eventName,
   * validityLabel with validityDate, nameLabel with holderName, and so on through websiteLabel and
   * website.
   */
  private String eventLabel = "";
  private String validityLabel = "";
  private String nameLabel = "";
  private String companyLabel = "";
  private String positionLabel = "";
  private String commentLabel = "";
  private String termsLabel = "";
  private String websiteLabel = "";

  /**
   * Values shown on the pass; validityDate is free text and is separate from the numeric
   * expirationDate.
   */
  private String eventName = "";
  private String validityDate = "";
  private String holderName = "";
  private String company = "";
  private String position = "";
  private String comment = "";
  private String terms = "";
  private String website = "";
  private String barcode = "";
  private String logoText = "";
  private String description = "";
  private String organizationName = "";

  /**
   * fillSampleData stores epoch seconds here, so zero means no expiry has been set.
   */
  private long expirationDate = 0;
  private double latitude = 0;
  private double longitude = 0;
  /**
   * Empty until set; fillSampleData assigns a random UUID string, which the file name then reuses.
   */
  private String serialNumber = "";
  private String filename = "";
  private String templatePath = "";


  public String getEventLabel() {
    return eventLabel;
  }
  public void setEventLabel(String labelEventName) {
    eventLabel = labelEventName;
  }

  public String getValidityLabel() {
    return validityLabel;
  }
  public void setValidityLabel(String labelValidityDate) {
    validityLabel = labelValidityDate;
  }

  public String getNameLabel() {
    return nameLabel;
  }
  public void setNameLabel(String labelName) {
    nameLabel = labelName;
  }

  public String getCompanyLabel() {
    return companyLabel;
  }
  public void setCompanyLabel(String labelCompany) {
    companyLabel = labelCompany;
  }

  public String getPositionLabel() {
    return positionLabel;
  }
  public void setPositionLabel(String labelPosition) {
    positionLabel = labelPosition;
  }

  public String getCommentLabel() {
    return commentLabel;
  }
  public void setCommentLabel(String labelComment) {
    commentLabel = labelComment;
  }

  public String getTermsLabel() {
    return termsLabel;
  }
  public void setTermsLabel(String labelTerms) {
    termsLabel = labelTerms;
  }

  public String getWebsiteLabel() {
    return websiteLabel;
  }
  public void setWebsiteLabel(String labelWebiste) {
    websiteLabel = labelWebiste;
  }

  public String getEventName() {
    return eventName;
  }
  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public String getValidityDate() {
    return validityDate;
  }
  public void setValidityDate(String validityDate) {
    this.validityDate = validityDate;
  }

  public String getHolderName() {
    return holderName;
  }
  public void setHolderName(String name) {
    holderName = name;
  }

  public String getCompany() {
    return company;
  }
  public void setCompany(String company) {
    this.company = company;
  }

  public String getPosition() {
    return position;
  }
  public void setPosition(String position) {
    this.position = position;
  }

  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getTerms() {
    return terms;
  }
  public void setTerms(String terms) {
    this.terms = terms;
  }

  public String getWebsite() {
    return website;
  }
  public void setWebsite(String website) {
    this.website = website;
  }

  public String getBarcode() {
    return barcode;
  }
  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public String getLogoText() {
    return logoText;
  }
  public void setLogoText(String logoText) {
    this.logoText = logoText;
  }

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

  public String getOrganizationName() {
    return organizationName;
  }
  public void setOrganizationName(String organizationName) {
    this.organizationName = organizationName;
  }

  public long getExpirationDate() {
    return expirationDate;
  }
  public void setExpirationDate(long expirationDate) {
    this.expirationDate = expirationDate;
  }

  public double getLatitude() {
    return latitude;
  }
  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }
  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getSerialNumber() {
    return serialNumber;
  }
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public String getFilename() {
    return filename;
  }
  public void setFilename(String filename) {
    this.filename = filename;
  }

  public String getTemplatePath() {
    return templatePath;
  }
  public void setTemplatePath(String templatePath) {
    this.templatePath = templatePath;
  }

  /**
   * Overwrites every field with fixed sample text, except three that change on each call: expiry
   * from the current clock, a fresh random serial, and a file name that includes the current time
   * and that serial.
   */
  public void fillSampleData(){
    setEventLabel("Event");
    setEventName("Test Event");
    setValidityLabel("Validity");
    setValidityDate("2024.01.01 - 2024.12.31");
    setNameLabel("Name");
    setHolderName("Firstname Lastname");
    setCompanyLabel("Company");
    setCompany("Company Test");
    setPositionLabel("Position");
    setPosition("Position Test");
    setCommentLabel("Comment");
    setComment("Comment Test");
    setTermsLabel("Terms and Conditions");
    setTerms("Terms and Conditions Test");
    setWebsiteLabel("Website");
    setWebsite("https://www.acme-events.example");
    // The barcode holds the same string as the website, so the encoded content matches the shown
    // link.
    setBarcode("https://www.acme-events.example");
    setLogoText("Acme Events");
    setDescription("Description Test");
    setOrganizationName("Acme Events");
    //Expires in about one month (seconds)
    setExpirationDate(Instant.now().getEpochSecond() + 2628000L);
    //Sample location
    setLatitude(47.36667);
    // Both coordinates are plain decimal degrees with no range check in the setters.
    setLongitude(8.55);
    //Get random UUID
    setSerialNumber(UUID.randomUUID().toString());
    // Reads the serial set on the line above, giving a name shaped like pkpass_<timestamp>_<uuid>;
    // moving this line above setSerialNumber would embed the previous serial, or an empty one on a
    // new instance.
    setFilename("pkpass_" + DateUtils.currentDateTimeFileName() + "_" + getSerialNumber());
    // Stored as a relative path, so it is resolved against whatever base the reading code uses.
    setTemplatePath("templates/pass/tmpl");
  }
}
