// Stand-in for the device's geocoding service behind android.location.Geocoder: a Robolectric shadow,
// registered in src/test/resources/robolectric.properties, that answers from places.txt beside it
// (latitude, longitude and up to three address lines a place, tab-separated).
package stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final List<Address> PLACES = ReadPlaces();

    /** The places whose address lines hold the name, ignoring case; none for a blank name. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        // A null name throws NullPointerException here, whereas Geocoder throws
        // IllegalArgumentException for it.
        String query = locationName.trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return found;
        }
        for (Address place : PLACES) {
            for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
                if (place.getAddressLine(i).toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(place);
                    break;
                }
            }
        }
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    /** The places nearest to the point, nearest first. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates are not range-checked here, unlike Geocoder, which throws
        // IllegalArgumentException for latitude beyond ±90 or longitude beyond ±180.
        double scale = Math.cos(Math.toRadians(latitude));
        List<Address> nearest = new ArrayList<>(PLACES);
        nearest.sort(Comparator.comparingDouble(place -> Math.pow(place.getLatitude() - latitude, 2)
                + Math.pow((place.getLongitude() - longitude) * scale, 2)));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    private static List<Address> ReadPlaces() {
        List<Address> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlacesGeocoder.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t");
                Address place = new Address(Locale.ROOT);
                place.setLatitude(Double.parseDouble(fields[0]));
                place.setLongitude(Double.parseDouble(fields[1]));
                place.setFeatureName(fields[2]);
                for (int i = 2; i < fields.length; i++) {
                    place.setAddressLine(i - 2, fields[i]);
                }
                places.add(place);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return places;
    }
}
