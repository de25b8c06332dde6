/*
 * Stores and queries Chain objects in the default Realm. The helpers that take no Realm open the
 * default instance, do their work, close it and return plain values. pickRandomChain and
 * getChainById use the caller's Realm instead and return managed objects, which stay usable only
 * while that Realm is open.
 */
package com.lanradex.wordschaintwo.util;

import com.lanradex.wordschaintwo.model.Chain;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Random;

public class ChainRepository {
    public static void saveChains(final List<Chain> chains) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The delete and the insert share one transaction, so the stored set is replaced
                // as a whole. The played flags come from the given objects, not from the old rows.
                realm.where(Chain.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(chains);

                Logger.info("Storing " + chains.size() + " chains");
            }
        });

        realm.close();
    }

    public static boolean allChainIdsExist(List<Integer> chainIDs) {
        Realm realm = Realm.getDefaultInstance();

        boolean allExist = true;

        // The loop stops at the first id with no match; an empty list leaves the result true.
        for (Integer id : chainIDs) {
            RealmResults<Chain> chainById = realm.where(Chain.class).equalTo("id", id).findAll();
            if (chainById.size() == 0) {
                allExist = false;
                break;
            }
        }

        realm.close();

        return allExist;
    }

    public static int countChains() {
        Realm realm = Realm.getDefaultInstance();

        int size = realm.where(Chain.class).findAll().size();

        realm.close();

        return size;
    }

    public static Chain pickRandomChain(Realm realm) {
        RealmResults<Chain> unplayedChainResults = realm.where(Chain.class).equalTo("played", false).findAll();

        // once every chain has been played, mark them all as unplayed again
        if (unplayedChainResults.size() == 0) {
            // This method opens its own write transactions, so the caller's Realm must not already
            // be in one. At least one chain must be stored, or nextInt below receives 0 and
            // throws.
            realm.beginTransaction();

            RealmResults<Chain> allChains = realm.where(Chain.class).findAll();
            for (Chain c: allChains) {
                c.setPlayed(false);
            }

            realm.commitTransaction();

            unplayedChainResults = realm.where(Chain.class).equalTo("played", false).findAll();
        }

        // Example: 5 chains, all played, are reset; nextInt(5) picks an index from 0 to 4, and
        // that chain is marked played, leaving 4 for the next call.
        int n = new Random().nextInt(unplayedChainResults.size());
        Chain chain = unplayedChainResults.get(n);

        realm.beginTransaction();

        chain.setPlayed(true);

        realm.commitTransaction();

        return chain;
    }

    public static Chain getChainById(Realm realm, int chainID) {
        // findFirst returns null when no chain has this id.
        return realm.where(Chain.class).equalTo("id", chainID).findFirst();
    }
}
