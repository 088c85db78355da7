/*
 * Saves each item's token to TokenStore, but only when the response's d is null and its a reports
 * "success" as true. A JSONException thrown while reading is ignored.
 */
package eldatix

import org.json.JSONException
import q9.n_2
import q9.s_2
import storage.TokenStore

class TokenRequestCallback(private val items: ArrayList<TokenItem>) : n_2.b_2 {
    override fun b(response: s_2) {
        try {
            if (response.d == null) {
                val result = response.a
                if (result != null && result.getBoolean("success")) {
                    for (item in items) {
                        TokenStore.save(item.token)
                    }
                }
            }
        } catch (ignored: JSONException) {
        }
    }

}
