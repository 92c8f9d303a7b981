/*
 * Plain holder for one user row: numeric id, username and password. UserRepository fills it from a
 * query in getUser and reads username and password from it when inserting.
 */
package com.solmeria.logic;

public class UserDao {

    private int userId;
    private String username;
    private String password;


    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "UserDao [id=" + userId + ", username=" + username
                + ", password=" + password + "]";
    }

}
