// Stand-in of the app's backend for local runs and tests: VIP plans and pay tickets, which stay unpaid unless a test marks one paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static backend.Catalog.i;
import static backend.Catalog.tr;
import static backend.StubBackend.obj;

final class PayApi {
    private static final class Ticket {
        final UserApi.User user;
        final int days;
        boolean paid;

        Ticket(UserApi.User user, int days) {
            this.user = user;
            this.days = days;
        }
    }

    private final Map<String, Ticket> tickets = new HashMap<>();

    JsonElement handle(Req r) {
        if (r.on("GET", "/api/v3/pay/tv/pay-types")) {
            JsonArray plans = new JsonArray();
            for (JsonObject p : r.c.plans.values()) {
                plans.add(obj("id", i(p, "id"), "price", p.get("price"), "title", tr(p, "title", r), "desc", tr(p, "desc", r),
                        "recommended", i(p, "recommended"), "subscription", 0, "default", i(p, "default_selected")));
            }
            return obj("data", plans);
        }
        if (r.on("GET", "/api/v3/pay/tv/pay-info/(\\d+)")) {
            UserApi.User u = r.me();
            JsonObject plan = Catalog.found(r.c.plans.get(Integer.parseInt(r.g(1))), "plan");
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.put(ticket, new Ticket(u, i(plan, "days")));
            // The QR text a phone would scan; nothing here takes payments.
            return obj("data", obj("url", r.b.url() + "/pay/" + ticket, "expires_at", System.currentTimeMillis() / 1000 + 300, "ticket", ticket,
                    "pay_type", i(plan, "id")));
        }
        if (r.on("GET", "/api/v3/pay/tv/check-payment-status/(\\w+)")) {
            Ticket t = Catalog.found(tickets.get(r.g(1)), "ticket");
            return obj("data", obj("vip", t.paid ? 1 : 0, "tickets", obj(r.g(1), t.paid ? 1 : 0)));
        }
        return null;
    }

    void markPaid(String ticket) {
        Ticket t = tickets.get(ticket);
        if (t == null) throw new IllegalArgumentException("unknown ticket " + ticket);
        if (t.paid) return;
        t.paid = true;
        t.user.vipUntil = Math.max(System.currentTimeMillis() / 1000, t.user.vipUntil) + t.days * 86400L;
    }
}
