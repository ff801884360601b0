package com.qualeto;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Asks the license server named by the qualeto.license.url system property whether this copy is
 * licensed. Only HTTP 200 with the body "licensed" counts as a yes; anything else is a refusal.
 */
public final class QualeToLicense {
    public static final String URL_PROPERTY = "qualeto.license.url";
    private static final Duration TIMEOUT = Duration.ofSeconds(2);

    /**
     * The result of the last check. It is read on every plant tick, so it is only a field read.
     */
    private static volatile boolean enabled;

    private QualeToLicense() {
    }

    /**
     * Runs the check on both sides and keeps the result. Only a dedicated server refuses to start;
     * a client starts with the plants disabled.
     */
    public static void verifyDedicatedServerOrThrow() {
        enabled = check();
        if (!enabled && FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER) {
            throw new IllegalStateException("Qualeto is not licensed for this server: the license check was refused");
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String disabledMessageKey() {
        return "message.qualeto.license_disabled";
    }

    private static boolean check() {
        // Without a configured server there is nothing to ask, so the answer is no.
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isBlank()) {
            return false;
        }
        try {
            HttpClient client = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();
            HttpRequest request = HttpRequest.newBuilder(URI.create(url.trim().replaceAll("/+$", "") + "/check?mod=qualeto"))
                    .timeout(TIMEOUT)
                    .GET()
                    .build();
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            return response.statusCode() == 200 && "licensed".equals(response.body().trim());
        } catch (IOException | IllegalArgumentException e) {
            // No answer, a timeout or a malformed address are all refusals.
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
