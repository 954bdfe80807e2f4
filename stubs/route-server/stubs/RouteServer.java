// Stand-in for the routing server (OSRM's old /viaroute API) that RouteMap asks for its routes. It has no
// road data, so its route is the straight great-circle line between the two points, and it knows no street
// names. Started alone: java stubs/route-server/stubs/RouteServer.java [port]   (0 or none: a free port)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RouteServer {
    /** The stand-in's travel speed in metres per second (50 km/h), which gives total_time. */
    public static final double SPEED_METRES_PER_SECOND = 50 / 3.6;
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double POINT_SPACING_METRES = 1000;

    public static void main(String[] args) throws IOException {
        HttpServer server = Start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("route server: http://localhost:" + server.getAddress().getPort() + "/viaroute");
    }

    /** Serves GET /viaroute on localhost at the given port (0 for a free one) until stopped. */
    public static HttpServer Start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/viaroute", RouteServer::Route);
        server.start();
        return server;
    }

    private static void Route(HttpExchange exchange) throws IOException {
        List<double[]> locs = new ArrayList<>();
        String query = exchange.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("loc=")) {
                locs.add(ParseLatLon(param.substring(4)));
            }
        }
        if (locs.size() != 2 || locs.contains(null)) {
            Send(exchange, 400, "text/plain", "exactly two loc=lat,lon values are needed");
            return;
        }
        double lat1 = Math.toRadians(locs.get(0)[0]), lon1 = Math.toRadians(locs.get(0)[1]);
        double lat2 = Math.toRadians(locs.get(1)[0]), lon2 = Math.toRadians(locs.get(1)[1]);
        // haversine: the central angle between the two points
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        double angle = 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        double distance = angle * EARTH_RADIUS_METRES;
        int count = Math.max(3, (int) Math.ceil(distance / POINT_SPACING_METRES) + 1);

        StringBuilder geometry = new StringBuilder();
        for (int i = 0; i < count; i++) {
            double f = (double) i / (count - 1);
            // spherical interpolation between the two points' unit vectors
            double a = angle == 0 ? 1 - f : Math.sin((1 - f) * angle) / Math.sin(angle);
            double b = angle == 0 ? f : Math.sin(f * angle) / Math.sin(angle);
            double x = a * Math.cos(lat1) * Math.cos(lon1) + b * Math.cos(lat2) * Math.cos(lon2);
            double y = a * Math.cos(lat1) * Math.sin(lon1) + b * Math.cos(lat2) * Math.sin(lon2);
            double z = a * Math.sin(lat1) + b * Math.sin(lat2);
            double lat = Math.toDegrees(Math.atan2(z, Math.hypot(x, y)));
            double lon = Math.toDegrees(Math.atan2(y, x));
            geometry.append(i == 0 ? "" : ",").append('[').append(lat).append(',').append(lon).append(']');
        }
        String json = "{\"status\":0,\"status_message\":\"Found route between points\""
                + ",\"route_geometry\":[" + geometry + "]"
                + ",\"route_summary\":{\"total_distance\":" + Math.round(distance)
                + ",\"total_time\":" + Math.round(distance / SPEED_METRES_PER_SECOND)
                + ",\"start_point\":\"\",\"end_point\":\"\"}}";
        Send(exchange, 200, "application/json", json);
    }

    /** "lat,lon" in degrees, or null when it is not two numbers within range. */
    private static double[] ParseLatLon(String value) {
        String[] parts = value.split(",");
        try {
            double lat = Double.parseDouble(parts[0]), lon = Double.parseDouble(parts[1]);
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[]{lat, lon} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void Send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
