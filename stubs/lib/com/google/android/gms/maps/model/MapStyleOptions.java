/*
 * Stand-in for Google Maps' MapStyleOptions (play-services-maps is not in the build): a JSON style;
 * the stand-in map reads whether it is a valid style array and whether its geometry is dark, to
 * paint its background.
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapStyleOptions {
  private final String json;

  public MapStyleOptions(String json) {
    this.json = json;
  }

  public boolean isValid() {
    try {
      new JSONArray(json);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  /** True when the style's geometry colour is dark. */
  public boolean isDark() {
    try {
      JSONArray rules = new JSONArray(json);
      for (int i = 0; i < rules.length(); i++) {
        JSONObject rule = rules.getJSONObject(i);
        if (!rule.has("featureType") && "geometry".equals(rule.optString("elementType"))) {
          JSONArray stylers = rule.getJSONArray("stylers");
          for (int j = 0; j < stylers.length(); j++) {
            String color = stylers.getJSONObject(j).optString("color", null);
            if (color != null) {
              int c = Color.parseColor(color);
              return Color.red(c) + Color.green(c) + Color.blue(c) < 3 * 128;
            }
          }
        }
      }
    } catch (JSONException | IllegalArgumentException e) {
      return false;
    }
    return false;
  }
}
