/*
 * Describes one city entry through twelve plain fields: ten strings, including the id, and two
 * ints. Nothing here validates or converts them.
 */
package com.calsabex.client.entity;

/**
 * Does not implement Serializable, so writing an instance with ObjectOutputStream throws
 * NotSerializableException.
 */
public class ServeCity {

    private String city;
    /**
     * ctime and utime are kept as raw strings with no parsing or format check.
     */
    private String ctime;
    /**
     * The id is a String here, unlike the int ids in several sibling entities, so comparisons need
     * equals rather than ==.
     */
    private String id;
    private String logo;
    private String m3;
    private String name;
    private String province;
    /**
     * serviceType and shows default to 0 until they are set.
     */
    private int serviceType;
    private int shows;
    private String utime;
    private String vehicleType;
    /**
     * weight is a string, so numeric comparisons or sums require the caller to parse it first.
     */
    private String weight;

    public String getCity() {
        return city;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getM3() {
        return m3;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getShows() {
        return shows;
    }

    public String getUtime() {
        return utime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getWeight() {
        return weight;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setShows(int shows) {
        this.shows = shows;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
