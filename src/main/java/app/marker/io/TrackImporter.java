/*
 * Lazily builds one shared importer, wired to shared GPX and KML parsers and the preference store.
 * The importer reads markers from an XML stream and writes them back as text. parse scans to the
 * first kml or gpx start tag, then hands the same pull parser to the matching reader, which
 * continues from that point. exportText chooses KML or GPX output from a boolean preference and
 * fills string resource templates with each marker's fields.
 */
package app.marker.io;

import prefs.PreferenceStore;

import app.location.ActivityInjector;
import app.map2.TextUtil;
import app.map2.UtcHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.FilterInputStream;
import java.util.ArrayList;

import nz.co.lanmefen.topo.marker.model.Marker;

import org.xmlpull.v1.XmlPullParser;

public final class TrackImporter
{
	public static TrackImporter instance;
	
	public GpxParser gpxParser;
	public KmlParser kmlParser;
	public PreferenceStore prefs;
	
	public static TrackImporter getInstance(Context context)
	{
		// Each parser singleton is created only if absent, so it is shared with any other user of
		// GpxParser.instance or KmlParser.instance.
		if(instance == null)
		{
			// the current injector is cleared while the singletons are created and restored afterwards
			ActivityInjector previous = ActivityInjector.current;
			ActivityInjector.current = null;
			
			Context context2 = context.getApplicationContext();
			
			instance = new TrackImporter();
			
			if(GpxParser.instance == null)
			{
				// Uses the same save, clear and restore of ActivityInjector.current as the outer
				// block. The nesting means the outer saved value is restored last.
				ActivityInjector previousGpx = ActivityInjector.current;
				ActivityInjector.current = null;
				
				Context context3 = context2.getApplicationContext();
				
				// This local shadows TrackImporter.instance inside the block, so the assignments
				// below go to the new GpxParser.
				GpxParser instance = new GpxParser();
				GpxParser.instance = instance;
				instance.helper = UtcHelper.getInstance(context3);
				instance.context = context3;
				
				ActivityInjector.current = previousGpx;
			}
			
			instance.gpxParser = GpxParser.instance;
			
			if(KmlParser.instance == null)
			{
				ActivityInjector previousKml = ActivityInjector.current;
				ActivityInjector.current = null;
				
				Context context3 = context2.getApplicationContext();
				
				KmlParser instance = new KmlParser();
				KmlParser.instance = instance;
				instance.helper = UtcHelper.getInstance(context3);
				instance.context = context3;
				
				ActivityInjector.current = previousKml;
			}
			
			instance.kmlParser = KmlParser.instance;
			instance.prefs = PreferenceStore.getInstance(context2);
			
			ActivityInjector.current = previous;
		}
		
		return instance;
	}
	
	public final ArrayList parse(FilterInputStream input)
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
		
			// A null encoding lets the parser detect the encoding from the document.
			parser.setInput(input, null);
			
			String name;
		
			for(int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			{
				switch(eventType)
				{
					case XmlPullParser.START_TAG:
						
						name = parser.getName();
						
						// Root names match without regard to case. The first match returns at
						// once, so each stream is read as one format only.
						if("kml".equalsIgnoreCase(name))
						{
							return kmlParser.parseKml(parser);
						}
						else if("gpx".equalsIgnoreCase(name))
						{
							return gpxParser.parseGpx(parser);
						}
						
						break;
				}
			}
		}
		catch(Exception ex)
		{
			ex.getMessage();
		}

		// Null is returned when no kml or gpx element appears and when parsing throws. A valid
		// file with no usable points gives an empty list instead.
		return null;
	}
	
	public final String exportText(ArrayList markers)
	{
		// KML when the export preference is set, GPX otherwise
		if(prefs.getBoolean(2131952149, false))
		{
			KmlParser kmlParser = this.kmlParser;
			
			StringBuilder sb = new StringBuilder();
			
			Context context = kmlParser.context;
			
			// The header template is formatted with another resource string as its argument. The
			// GPX branch opens the same way, with its own header.
			sb.append(context.getString(2131951984, context.getString(2131951653)));
			
			int j = markers.size();
			Marker marker;
			
			int i = 0;
			while(i < j)
			{									
				marker = (Marker)markers.get(i);
				i ++;

				// Markers without elevation use a template with no elevation field. Coordinates
				// are written longitude first with 6 decimals, the order KML uses.
				if(marker.getElevation() == null)
				{
					sb.append(context.getString(
						2131951985,
						TextUtil.toXml(marker.getName()),
						TextUtil.toXml(marker.getNotes()),
						TextUtil.formatNumber(marker.getLongitude(), 6),
						TextUtil.formatNumber(marker.getLatitude(), 6)));
				}
				else
				{
					sb.append(context.getString(
						2131951986,
						TextUtil.toXml(marker.getName()),
						TextUtil.toXml(marker.getNotes()),
						TextUtil.formatNumber(marker.getLongitude(), 6),
						TextUtil.formatNumber(marker.getLatitude(), 6),
						TextUtil.formatNumber(marker.getElevation(), 0)));
				}
			}

			return sb.append(context.getString(2131951983)).toString();
		}
		else
		{			
			GpxParser gpxParser = this.gpxParser;
			
			StringBuilder sb = new StringBuilder();
			
			Context context = gpxParser.context;
			
			sb.append(context.getString(2131951872, context.getString(2131951653)));
			
			int j = markers.size();
			Marker marker;
			
			int i = 0;
			while(i < j)
			{									
				marker = (Marker)markers.get(i);
				i ++;
				
				String lat = TextUtil.formatNumber(marker.getLatitude(), 6);
				String lon = TextUtil.formatNumber(marker.getLongitude(), 6);
				// Unlike the KML branch, elevation is always formatted and wrapped in its own
				// template here, even when it is null.
				String ele = context.getString(2131951877, TextUtil.formatNumber(marker.getElevation(), 0));
				String name = TextUtil.toXml(marker.getName());
				String notes = TextUtil.toXml(marker.getNotes());
				// The reference part is added only for a non-empty reference. Markers without one
				// get an empty string in that slot.
				String reference = !TextUtils.isEmpty(marker.getReference()) ? context.getString(2131951878, marker.getReference()) : "";
				
				sb.append(context.getString(2131951876, lat, lon, ele, name, notes, reference));
			}

			return sb.append(context.getString(2131951871)).toString();
		}
	}
}
