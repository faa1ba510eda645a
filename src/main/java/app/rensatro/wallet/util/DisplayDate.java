package app.rensatro.wallet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DisplayDate {

    /**
     * La data memorizzata (aaaa-mm-gg, come nel green pass) nella forma gg/mm/aaaa; un testo che
     * non è una data intera resta com'è
     */
    public static String format(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        stored.setLenient(false);
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(stored.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
