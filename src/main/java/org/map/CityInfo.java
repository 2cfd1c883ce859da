/*
 * Plain mutable node for the city tree. CityManager sets its fields, leaving province null on
 * provinces and children null on cities.
 */
package org.map;

import java.util.ArrayList;

/**
 * A province or city from the local city database. A city points at its province; a province
 * holds its cities as children.
 */
public class CityInfo {

    public int id;
    public String name;
    public CityInfo province;
    public ArrayList<CityInfo> children;
}
