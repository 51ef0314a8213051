/*
 * Holds one stock location's record as plain fields: audit dates, name, owning entity, a
 * multi-line address with country and state ids, phone and fax, flag strings and an optional
 * mapping to another stock location by id and name. Each field has a getter and setter that store
 * and return the value as given, with no validation. The DTO object id is stockLocationId itself,
 * and toString builds a label from name and id, falling back to a single space when no id is set.
 */
package com.bw.core.dto;

import java.util.Date;

@MobileAppClass
public class StockLocationDTO extends DTO {

  private String stockLocationId      = "";
  /**
   * The four audit dates start null rather than empty, so readers must null-check them before use.
   */
  private Date created                = null;
  private Date lastUpd                = null;
  private Date cancelled              = null;
  private Date deleted                = null;
  private String name                 = "";
  private String entityId             = "";
  private String entityName           = "";
  private String addressBuildingNo    = "";
  private String addressUnitNo        = "";
  private String addressStreet1       = "";
  private String addressStreet2       = "";
  private String addressStreet3       = "";
  private String addressStreet4       = "";
  private String addressPostalCode    = "";
  private String addressCountryId     = "";
  private String addressCountryStateId= "";
  private String addressDistrict      = "";
  private String addressTown          = "";
  private String phone                = "";
  private String fax                  = "";
  /**
   * Flag held as a string; it starts empty, unlike disableInventory, which starts as "N".
   */
  private String isDefault            = "";
  /**
   * Id of another stock location this one maps to; mapToStockLocationName is a separate field and
   * is not derived from this id, so setting one does not update the other.
   */
  private String mapToStockLocationId = "";
  private String mapToStockLocationName = "";
  private String disableInventory        = "N";
  
  public StockLocationDTO() {
  }

  public String getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(String isDefault) {
    this.isDefault = isDefault;
  }
  
  @Override
  public String toString() {
    if ( stockLocationId == null || stockLocationId.equals("") ) return " ";
    return ( name + " (" + stockLocationId + ")" );
  }
  
  @Override
  public String getObjectId() {
    return stockLocationId;
  }

  @Override
  public void setObjectId( String objectId ) {
    this.stockLocationId =  objectId;
  }
  
  public Date getCancelled() {
    // Returns the stored Date object, not a copy, so mutating the result changes this DTO's
    // cancelled date; the other Date getters behave the same way.
    return cancelled;
  }

  public void setCancelled( Date cancelled ) {
    this.cancelled = cancelled;
  }

  public Date getCreated() {
    return created;
  }

  public void setCreated( Date created ) {
    this.created = created;
  }

  public Date getDeleted() {
    return deleted;
  }

  public void setDeleted( Date deleted ) {
    this.deleted = deleted;
  }

  public String getEntityId() {
    return entityId;
  }

  public void setEntityId( String entityId ) {
    this.entityId = entityId;
  }

  public Date getLastUpd() {
    return lastUpd;
  }

  public void setLastUpd( Date lastUpd ) {
    this.lastUpd = lastUpd;
  }

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getStockLocationId() {
    return stockLocationId;
  }

  public void setStockLocationId( String stockLocationId ) {
    this.stockLocationId = stockLocationId;
  }

  public String getAddressBuildingNo() {
    return addressBuildingNo;
  }

  public void setAddressBuildingNo( String addressBuildingNo ) {
    this.addressBuildingNo = addressBuildingNo;
  }

  public String getAddressCountryId() {
    return addressCountryId;
  }

  public void setAddressCountryId( String addressCountryId ) {
    this.addressCountryId = addressCountryId;
  }

  public String getAddressCountryStateId() {
    return addressCountryStateId;
  }

  public void setAddressCountryStateId( String addressCountryStateId ) {
    this.addressCountryStateId = addressCountryStateId;
  }

  public String getAddressDistrict() {
    return addressDistrict;
  }

  public void setAddressDistrict( String addressDistrict ) {
    this.addressDistrict = addressDistrict;
  }

  public String getAddressPostalCode() {
    return addressPostalCode;
  }

  public void setAddressPostalCode( String addressPostalCode ) {
    this.addressPostalCode = addressPostalCode;
  }

  public String getAddressStreet1() {
    return addressStreet1;
  }

  public void setAddressStreet1( String addressStreet1 ) {
    this.addressStreet1 = addressStreet1;
  }

  public String getAddressStreet2() {
    return addressStreet2;
  }

  public void setAddressStreet2( String addressStreet2 ) {
    this.addressStreet2 = addressStreet2;
  }

  public String getAddressStreet3() {
    return addressStreet3;
  }

  public void setAddressStreet3( String addressStreet3 ) {
    this.addressStreet3 = addressStreet3;
  }

  public String getAddressStreet4() {
    return addressStreet4;
  }

  public void setAddressStreet4( String addressStreet4 ) {
    this.addressStreet4 = addressStreet4;
  }

  public String getAddressTown() {
    return addressTown;
  }

  public void setAddressTown( String addressTown ) {
    this.addressTown = addressTown;
  }

  public String getAddressUnitNo() {
    return addressUnitNo;
  }

  public void setAddressUnitNo( String addressUnitNo ) {
    this.addressUnitNo = addressUnitNo;
  }

  public String getFax() {
    return fax;
  }

  public void setFax( String fax ) {
    this.fax = fax;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone( String phone ) {
    this.phone = phone;
  }

  public String getMapToStockLocationId() {
    return mapToStockLocationId;
  }

  public void setMapToStockLocationId( String mapToStockLocationId ) {
    this.mapToStockLocationId = mapToStockLocationId;
  }

  public String getDisableInventory() {
    // Returns the string as stored; the default "N" applies until a setter overwrites it,
    // including with null.
    return disableInventory;
  }

  public void setDisableInventory( String disableInventory ) {
    this.disableInventory = disableInventory;
  }

  public String getMapToStockLocationName() {
    return mapToStockLocationName;
  }

  public void setMapToStockLocationName( String mapToStockLocationName ) {
    this.mapToStockLocationName = mapToStockLocationName;
  }

  public String getEntityName() {
    return entityName;
  }

  public void setEntityName( String entityName ) {
    this.entityName = entityName;
  }
}
