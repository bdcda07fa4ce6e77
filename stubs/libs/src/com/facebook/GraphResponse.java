// Stand-in for the Facebook SDK's GraphResponse (the app reads only the JSON object beside it).
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
