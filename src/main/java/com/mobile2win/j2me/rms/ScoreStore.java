package com.mobile2win.j2me.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The local top list: five names and scores, best first, kept as one record in a record store of its
 * own, named after the given name.
 */
public class ScoreStore {

    /**
     * An unused entry has the name "empty" and the score 0, which no result beats.
     */
    public String[] names = {"empty", "empty", "empty", "empty", "empty"};
    public int[] scores = new int[5];
    private final String storeName;
    private RecordStore store;

    public ScoreStore(String name) {
        // Not the given name itself: that store may be deleted and re-created for the best result.
        storeName = name + "Top";
    }

    /**
     * Opens the store and reads the list that an earlier run wrote.
     */
    public void load() {
        try {
            // Created when missing; a store without records keeps the defaults.
            store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() > 0) {
                // The whole list is the store's first record, with id 1.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
        } catch (RecordStoreException e) {
            // A failed read leaves what was read so far, the rest keeps its defaults.
            System.out.println("ScoreStore: cannot read " + storeName + ": " + e);
        } catch (IOException e) {
            System.out.println("ScoreStore: cannot read " + storeName + ": " + e);
        }
    }

    /**
     * The index that the score would take, the first entry that it beats, or -1 when it beats none.
     */
    public int getRank(int score) {
        for (int i = 0; i < scores.length; i++) {
            if (score > scores[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the entry at the index, moves the lower ones down, drops the last one and writes the store.
     */
    public void insert(int index, int score, String name) {
        // Shifting from the end down overwrites the last entry, which drops out.
        for (int i = names.length - 1; i > index; i--) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
        }
        names[index] = name;
        scores[index] = score;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Five UTF names each followed by an int, the format load reads back.
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            byte[] data = bytes.toByteArray();
            // The first write adds record 1; later ones replace it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreException e) {
            System.out.println("ScoreStore: cannot write " + storeName + ": " + e);
        } catch (IOException e) {
            System.out.println("ScoreStore: cannot write " + storeName + ": " + e);
        }
    }

    /**
     * Only valid after load has opened the store.
     */
    public void close() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("ScoreStore: cannot close " + storeName + ": " + e);
        }
    }
}
