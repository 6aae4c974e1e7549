/*
 * Holds body, head and punch thresholds as boxed Integers. Each stays null until set, so readers
 * must check before unboxing.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MatchConfigurationAtrributesThresholds {
  private Integer body;
  private Integer head;
  private Integer punch;

  public Integer getBody() {
    return body;
  }

  public void setBody(Integer body) {
    this.body = body;
  }

  public Integer getHead() {
    return head;
  }

  public void setHead(Integer head) {
    this.head = head;
  }

  public Integer getPunch() {
    return punch;
  }

  public void setPunch(Integer punch) {
    this.punch = punch;
  }
  
}
