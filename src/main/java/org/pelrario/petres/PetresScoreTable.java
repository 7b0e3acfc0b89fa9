/*
 * Keeps the five best scores in descending order and persists them in a file opened through the
 * handset file API. The constructor loads at once: an empty file or an IOException yields the
 * default table, otherwise five 19-byte records are read back to back. addScore and newHighscore
 * share the same strict greater-than test, and save writes the records back in the same layout.
 */
package org.pelrario.petres;

import com.siemens.mp.io.File;

import java.io.IOException;

/*
** Data format:
**
** each entry is an 11 byte name padded with spaces,
** followed by an 8 byte score in HEX notation padded with spaces
*/

public class PetresScoreTable {
    private static final String HIGHSCORE_FILENAME = "PetresHighscores";
    private static final int NUMSCORES = 5;

    /**
     * Index 0 holds the highest score; load fills every slot on each of its paths, so the loops
     * below need no null checks.
     */
    private PetresScore [] scores = new PetresScore [ NUMSCORES ];

    public PetresScoreTable() {
        load();
    }

    public void load() {
        byte raw_name [] = new byte [ 12 ];
        byte raw_score [] = new byte [ 9 ];

        File f = new File();

        try {
            int hdl = f.open(HIGHSCORE_FILENAME);

            // check if the file was just created
            if (f.length(hdl) > 0) {
                for (int i = 0; i < NUMSCORES; i++) {
                    // read the name and score from file
                    f.read(hdl, raw_name, 0, 11);
                    f.read(hdl, raw_score, 0, 8);
                    scores[i] = new PetresScore(raw_name, raw_score);
                }
            } else {
                // file was just created fill with default data
                scores[ 0 ] = new PetresScore("Rowan", 100);
                scores[ 1 ] = new PetresScore("Rowan", 50);
                scores[ 2 ] = new PetresScore("Rowan", 25);
                scores[ 3 ] = new PetresScore("Rowan", 10);
                scores[ 4 ] = new PetresScore("Rowan", 1);
            }
            // close the file
            f.close(hdl);
        } catch (IOException e) {
            // error fill with default data
            scores[ 0 ] = new PetresScore("Rowan", 100);
            scores[ 1 ] = new PetresScore("Rowan", 50);
            scores[ 2 ] = new PetresScore("Rowan", 25);
            scores[ 3 ] = new PetresScore("Rowan", 10);
            scores[ 4 ] = new PetresScore("Rowan", 1);
        }
    }

    public void save() {
        File f = new File();

        try {
            int hdl = f.open(HIGHSCORE_FILENAME);

            for (int i = 0; i < NUMSCORES; i++) {
                // setName pads short names to 11 characters, so this write has enough bytes for
                // them.
                f.write(hdl, scores[i].getNameBytes(), 0, 11);
                f.write(hdl, scores[i].getScoreBytes(), 0, 8);
            }

            f.close(hdl);
        } catch (IOException e) {
        }
    }

    public void addScore(PetresScore score) {
        // Inserts at the first slot whose score is strictly lower, shifts the rest down one and
        // drops the last; e.g. 100,50,25,10,1 plus 30 gives 100,50,30,25,10. A score equal to or
        // below every entry is discarded.
        for (int i = 0; i < NUMSCORES; i++) {
            if (scores[i].getScore() < score.getScore()) {
                for (int j = NUMSCORES - 1; j > i; j--) {
                    scores[j] = scores[j - 1];
                }
                scores[i] = score;
                return;
            }
        }
    }

    public PetresScore getScoreItem(int nr) {
        // Out-of-range indexes return null rather than throwing.
        if (nr < 0 || nr >= NUMSCORES) {
            return null;
        }
        return scores[nr];
    }

    public boolean newHighscore(int score) {
        // True exactly when addScore would insert this score.
        for (int i = 0; i < NUMSCORES; i++) {
            if (score > scores[i].getScore()) {
                return true;
            }
        }
        return false;
    }

    public int numScores() {
        return NUMSCORES;
    }
}
