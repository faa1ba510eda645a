package app.rensatro.data.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A stored green pass: versione 1 is a legacy pass kept as images (files <id>_0..4.png), versione 2
 * a pass read from its QR code.
 */
@Entity
public class RensaTro {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int versione;
    public Integer dataScadenza;
    public Integer dataEmissione;
    public Integer dosiRicevute;
    public Integer numeroTotaleDosi;
    public String dataNascita;
    public String dataVaccinazione;
    public String emittenteCodiceQR;
    public String cognome;
    public String nome;
    public String produttoreVaccino;
    public String vaccinoProfilassi;
    public String paeseVaccinazione;
    public String certificatoId;
    public String vaccinoId;
    public String emittenteCertificato;
    public String malattiaMirata;
    public String codiceQR;

    // Segnato dalla lista quando il pass richiede premium; non è una colonna
    @Ignore
    public boolean premium;

    public String getName() {
        return nome + " " + cognome;
    }
}
