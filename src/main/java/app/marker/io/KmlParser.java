/*
 * Reads KML placemarks from a pull parser already inside the document and makes a visible Marker
 * for each Point. Name and description are remembered from their end tags and copied in when a
 * Point opens, so they must come before the Point to be used. Coordinates text gives position and
 * optional elevation. A marker is kept only if both coordinates are non-null and not NaN.
 */
package app.marker.io;

import app.map2.TextUtil;
import app.map2.UtcHelper;

import android.content.Context;

import java.util.ArrayList;

import nz.co.lanmefen.topo.marker.model.Marker;

import org.xmlpull.v1.XmlPullParser;

public final class KmlParser
{
	public static KmlParser instance;
	public UtcHelper helper;
	public Context context;
	
	public final ArrayList parseKml(XmlPullParser parser) throws Exception
	{
		ArrayList<Marker> markers = new ArrayList<Marker>();
		
		Marker marker = null;
		String name = null;
		String description = null;
		String text = "";
		String tag;
		
		for(int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			switch(event)
			{
				case XmlPullParser.START_TAG:
					
					tag = parser.getName().toLowerCase();
					
					switch(tag)
					{
						// An opening name or description tag clears the remembered value, so an
						// element with no text leaves null rather than an older value.
						case "name":
							name = null;
							break;
							
						case "description":
							description = null;
							break;
					
						case "point":
							
							marker = new Marker();
							marker.setVisible(true);
							marker.setName(name);
							marker.setNotes(description);
							break;
					}
					
					break;
					
				case XmlPullParser.TEXT:
				    
				    text = parser.getText();
				    break;
					
				case XmlPullParser.END_TAG:
					
					tag = parser.getName().toLowerCase();
					
					switch(tag)
					{
						case "coordinates":
							
							if(marker != null)
							{
								// longitude,latitude[,elevation]
								String[] array = text.split(",");

								// Example: "174.5,-41.2,12" gives longitude 174.5, latitude -41.2
								// and elevation 12. Text with no comma makes array[1] throw, and
								// that exception ends the whole parse.
								marker.setLatitude(Double.valueOf(array[1]));
								marker.setLongitude(Double.valueOf(array[0]));

								if(array.length == 3)
								{									
									double ele = Double.parseDouble(array[2]);
									
									// Elevation is stored only for exactly three parts and a
									// non-zero value, so an elevation of 0 leaves the marker's
									// elevation unset.
									if(ele != 0)
									{
										marker.setElevation(ele);
									}
								}
							}
							
							break;
							
						case "name":
							name = TextUtil.fromXml(text);
							break;
							
						case "description":
							description = TextUtil.fromXml(text);
							break;
							
						case "point":
							
							if(marker != null)
							{
								Double latitude = marker.getLatitude();
								
								if(latitude != null && !latitude.equals(Double.NaN))
								{									
									Double longitude = marker.getLongitude();

									if(longitude != null && !longitude.equals(Double.NaN))
									{									
										markers.add(marker);
									}
								}
							}
							
							marker = null;
							// name and description are cleared so the next point does not pick up
							// this placemark's.
							name = null;
							description = null;
							
							break;
					}
					
					break;
			}
		}
		
		return markers;
	}
}
