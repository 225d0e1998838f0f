package nz.co.lanmefen.topo.marker.doc.model;

import app.annotations.JsonField;

public enum Status
{
	@JsonField("OPEN")
		OPEN,
	@JsonField("CLSD")
		CLOSED,
	@JsonField("REMD")
		REMOVED
}
