// Part of the Realm replacement (the served Realm AAR holds only Android native libraries, which no
// host JVM loads): the accessors that Realm's annotation processor would generate for Chain.
package io.realm;

public interface ChainRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$word1();
    void realmSet$word1(String word1);
    String realmGet$word2();
    void realmSet$word2(String word2);
    String realmGet$word3();
    void realmSet$word3(String word3);
    String realmGet$word4();
    void realmSet$word4(String word4);
    String realmGet$word5();
    void realmSet$word5(String word5);
    String realmGet$word6();
    void realmSet$word6(String word6);
    String realmGet$word7();
    void realmSet$word7(String word7);
    Integer realmGet$upVotes();
    void realmSet$upVotes(Integer upVotes);
    Integer realmGet$downVotes();
    void realmSet$downVotes(Integer downVotes);
    boolean realmGet$played();
    void realmSet$played(boolean played);
}
