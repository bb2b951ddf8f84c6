// Stand-in for the directions routing library, which the app's host cannot provide. The app only
// declares a field of this type.
package com.directions.route;

public class Routing {
}
