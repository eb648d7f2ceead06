/*
 * Plain data holder for an ad summary, with one String field per value, an empty constructor and a
 * getter and setter for each field. Most field names match keys that OfficePhotosFragment writes
 * for an ad, such as PropertyTitle, CoverImageURL, Price, PropertyType, County, Constituency and
 * Ward. Date has no matching key in that write. The class has no behavior beyond storing and
 * returning these values.
 */
package com.galrevan.saka;

@SuppressWarnings("unused")
public class Posts {

    private String Date, PropertyTitle, CoverImageURL, PropertyPurpose, Price, PropertyType;
    private String County, Constituency, Ward;

    /**
     * Leaves every field null until a setter or the other constructor fills it.
     */
    public Posts() {
    }

    /**
     * Assigns each location and listing argument to the field with the matching name.
     */
    public Posts(String date, String propertyTitle, String coverImageURL, String propertyPurpose, String price, String propertyType, String county, String constituency, String ward, String constituency1, String county1) {
        Date = date;
        PropertyTitle = propertyTitle;
        CoverImageURL = coverImageURL;
        PropertyPurpose = propertyPurpose;
        Price = price;
        PropertyType = propertyType;
        Ward = ward;
        Constituency = constituency;
        County = county;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPropertyTitle() {
        return PropertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        PropertyTitle = propertyTitle;
    }

    public String getCoverImageURL() {
        return CoverImageURL;
    }

    public void setCoverImageURL(String coverImageURL) {
        CoverImageURL = coverImageURL;
    }

    public String getPropertyPurpose() {
        return PropertyPurpose;
    }

    public void setPropertyPurpose(String propertyPurpose) {
        PropertyPurpose = propertyPurpose;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(String propertyType) {
        PropertyType = propertyType;
    }

    public String getWard() {
        return Ward;
    }

    public void setWard(String ward) {
        Ward = ward;
    }

    public String getConstituency() {
        return Constituency;
    }

    public void setConstituency(String constituency) {
        Constituency = constituency;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }
}
