/*
 * Reads GPX waypoints from a pull parser already inside the document and makes a visible Marker
 * for each wpt element. Position comes from the lat and lon attributes. The ele, name, desc and
 * namespaced reference children fill the other fields. A waypoint is kept only if both coordinates
 * are non-null and not NaN.
 */
package app.marker.io;

import app.map2.TextUtil;
import app.map2.UtcHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import nz.co.lanmefen.topo.marker.model.Marker;

import org.xmlpull.v1.XmlPullParser;

public final class GpxParser
{
	public static GpxParser instance;
	public UtcHelper helper;
	public Context context;
	
	public final ArrayList parseGpx(XmlPullParser parser) throws Exception
	{
		ArrayList<Marker> markers = new ArrayList<Marker>();
		
		Marker marker = null;
		// text holds the latest TEXT event and is set to null after every end tag, so a child's
		// value is the text read just before its closing tag.
		String text = "";
		
		for(int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			switch(event)
			{
				case XmlPullParser.START_TAG:
					
					String tag = parser.getName().toLowerCase();
					
					if("wpt".equals(tag))
					{
						marker = new Marker();
						marker.setVisible(true);
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						for(int i = 0; i < parser.getAttributeCount(); i++)
						{
							map.put(parser.getAttributeName(i).toLowerCase(), parser.getAttributeValue(i));
						}
						
						marker.setLatitude(TextUtil.toDouble(map.get("lat")));
						marker.setLongitude(TextUtil.toDouble(map.get("lon")));
					}
					
					break;
					
				case XmlPullParser.TEXT:
				    
				    text = parser.getText();
				    break;
					
				case XmlPullParser.END_TAG:
					
					String name = parser.getName().toLowerCase();
					
					// Child elements outside any wpt are ignored because marker is null there.
					if(marker != null)
					{
						switch(name)
						{
							case "ele":
								marker.setElevation(TextUtil.toDouble(text));
								break;
								
							case "name":
								marker.setName(TextUtil.fromXml(text));
								break;
								
							case "desc":
								marker.setNotes(TextUtil.fromXml(text));
								break;
								
							case "reference":
								
								// A reference is accepted only when its namespace equals this
								// exact URI. A reference element without that namespace is
								// skipped.
								if("nz.co.lanmefen.topo".equals(parser.getNamespace()))
								{
									marker.setReference(text);
								}
								
								break;
								
							case "wpt":
								
								Double latitude = marker.getLatitude();
								
								// Double.equals treats NaN as equal to NaN, unlike ==, so this
								// comparison does catch a NaN coordinate.
								if(latitude != null && !latitude.equals(Double.NaN))
								{									
									Double longitude = marker.getLongitude();

									if(longitude != null && !longitude.equals(Double.NaN))
									{									
										markers.add(marker);
									}
								}
								
								marker = null;
								
								break;
						}
					}
					
					text = null;
					
					break;
			}
		}
		
		return markers;
	}
}
