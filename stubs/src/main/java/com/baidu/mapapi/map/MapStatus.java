// Stand-in for the Baidu map SDK: the map's centre and zoom. Builder.a(float) is zoom, a() build.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder a(float zoom) {
            return zoom(zoom);
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }

        public MapStatus a() {
            return build();
        }
    }
}
