/*
 * Plain stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi): a change to the centre
 * and/or the zoom; a part left unset keeps the map's current one.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(status.target != null ? status.target : current.target,
				status.zoom >= 0 ? status.zoom : current.zoom);
	}
}
