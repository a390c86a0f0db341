/*
 * Carries the filters and paging state of a list request: location names, category ids, keyword,
 * coordinates, sort type and type, plus a one-based start index. The paging state is two linked
 * fields, startId and firstPage, which resetStartId and setStartId only change together, so a
 * refresh can be told apart from a later page. Text fields start empty and the coordinates start
 * at "0.0", so a request built without setters has no null value except type.
 */
package com.model;

/** Query and paging parameters of a list request. */
public class AppSettings {

    /**
     * Fixed at 10; getPageSize returns it for every instance and no setter exists.
     */
    private static final int PAGE_SIZE = 10;

    private String startId = "1";
    private boolean firstPage = true;
    /**
     * cityName, countyName and provinceName have getters only, so they stay empty strings unless
     * serialization or reflection fills them.
     */
    private String cityName = "";
    private String subCategoryId = "";
    private String countyName = "";
    private String provinceName = "";
    private String keyword = "";
    private String latitude = "0.0";
    private String longitude = "0.0";
    private String sortType = "";
    private String categoryId = "";
    private String type;

    public String getCityName() {
        return cityName;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Page size of every list request. */
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /** One-based index of the first row wanted ("start_id"). */
    public String getStartId() {
        return startId;
    }

    /** Back to the first page (refresh). */
    public void resetStartId() {
        startId = "1";
        firstPage = true;
    }

    /** A later page starting at the given one-based index. */
    public void setStartId(String startId) {
        // Any value counts as a later page, even "1". For example, setStartId("11") leaves
        // isFirstPage false, and only resetStartId makes it true again.
        this.startId = startId;
        firstPage = false;
    }

    /** True while the first page is asked for. */
    public boolean isFirstPage() {
        return firstPage;
    }
}
