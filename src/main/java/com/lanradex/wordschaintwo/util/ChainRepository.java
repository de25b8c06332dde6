package com.lanradex.wordschaintwo.util;

import com.lanradex.wordschaintwo.model.Chain;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Random;

public class ChainRepository {
    public static void saveChains(final List<Chain> chains) {
        Realm realm = Realm.l();

        realm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Chain.class).a().b();
                realm.a(chains);

                Logger.info("Storing " + chains.size() + " chains");
            }
        });

        realm.close();
    }

    public static boolean allChainIdsExist(List<Integer> chainIDs) {
        Realm realm = Realm.l();

        boolean typeExists = true;

        for (Integer id : chainIDs) {
            RealmResults chainById = realm.where(Chain.class).a("id", id).a();
            if (chainById.size() == 0) {
                typeExists = false;
                break;
            }
        }

        realm.close();

        return typeExists;
    }

    public static int countChains() {
        Realm realm = Realm.l();

        int size = realm.where(Chain.class).a().size();

        realm.close();

        return size;
    }

    public static Chain pickRandomChain(Realm realm) {
        RealmResults unplayedChainResults = realm.where(Chain.class).a("played", false).a();

        // once every chain has been played, mark them all as unplayed again
        if (unplayedChainResults.size() == 0) {
            realm.b();

            RealmResults<Chain> allChains = realm.where(Chain.class).a();
            for (Chain c: allChains) {
                c.setPlayed(false);
            }

            realm.c();

            unplayedChainResults = realm.where(Chain.class).a("played", false).a();
        }

        int n = new Random().nextInt(unplayedChainResults.size());
        Chain chain = (Chain)unplayedChainResults.a(n);

        realm.b();

        chain.setPlayed(true);

        realm.c();

        return chain;
    }

    public static Chain getChainById(Realm realm, int chainID) {
        return (Chain)realm.where(Chain.class).a("id", chainID).b();
    }
}
