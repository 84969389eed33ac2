package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's route search TransitRouteResult. The stand-in plans driving routes only, so
 * none is ever made.
 */
public class TransitRouteResult extends SearchResult {
}
