package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK MapPoi: a named place on the map. The stand-in map shows no places,
 * so none is ever handed to onMapPoiClick.
 */
public class MapPoi {
}
