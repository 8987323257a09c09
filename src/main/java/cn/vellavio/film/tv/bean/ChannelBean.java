/*
 * Four-level nested tree. A response carries an id, a message and a list of categories; each
 * Category holds channels, each Channel holds play times, and each PlayTime holds programs. Every
 * class is a plain getter/setter holder with no validation. Getters return the stored list itself,
 * so a caller's changes show up in the bean. The nested classes have only all-argument
 * constructors, so building one in code needs every value at once.
 */
package cn.vellavio.film.tv.bean;

import java.util.List;

public class ChannelBean {

    private int id;
    private String message;
    /**
     * Category list of the response. It is null until set.
     */
    private List<Category> data;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public List<Category> getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }

    /**
     * Built with tvid, name and channels only. istv and parentid have no accessors and stay null
     * after this constructor.
     */
    public static class Category {

        private String tvid;
        private String name;
        private String istv;
        private String parentid;
        private List<Channel> channels;

        /**
         * Stores the given list reference without copying it, so later changes to that list show
         * through getChannels.
         */
        public Category(String tvid, String name, List<Channel> channels) {
            this.tvid = tvid;
            this.name = name;
            this.channels = channels;
        }

        public String getTvid() {
            return tvid;
        }

        public String getName() {
            return name;
        }


        public List<Channel> getChannels() {
            return channels;
        }

        public void setTvid(String tvid) {
            this.tvid = tvid;
        }

        public void setName(String name) {
            this.name = name;
        }


        public void setChannels(List<Channel> channels) {
            this.channels = channels;
        }

        /**
         * One channel's listing. It has its own date string, separate from the per-slot dates in
         * PlayTime.
         */
        public static class Channel {

            private String tvid;
            private String name;
            private String date;
            /**
             * Schedule slots for this channel. It is null whenever the constructor is passed null.
             */
            private List<PlayTime> playTimes;

            public Channel(String tvid, String name, String date, List<PlayTime> playTimes) {
                this.tvid = tvid;
                this.name = name;
                this.date = date;
                this.playTimes = playTimes;
            }

            public String getTvid() {
                return tvid;
            }

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

            public List<PlayTime> getPlayTimes() {
                return playTimes;
            }

            public void setTvid(String tvid) {
                this.tvid = tvid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setPlayTimes(List<PlayTime> playTimes) {
                this.playTimes = playTimes;
            }

            /**
             * A slot in a channel's schedule: a time string, a date string, an int state and the
             * programs in that slot.
             */
            public static class PlayTime {

                private String time;
                private String date;
                private int state;
                private List<Program> programs;

                /**
                 * Like every constructor in this tree, it stores each argument as given, with no
                 * parsing or null checks.
                 */
                public PlayTime(String time, String date, int state, List<Program> programs) {
                    this.time = time;
                    this.date = date;
                    this.state = state;
                    this.programs = programs;
                }

                public String getTime() {
                    return time;
                }

                public String getDate() {
                    return date;
                }

                public int getState() {
                    return state;
                }

                public List<Program> getPrograms() {
                    return programs;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setPrograms(List<Program> programs) {
                    this.programs = programs;
                }

                /**
                 * Leaf of the tree: a program name, its start time kept as a string, and an int
                 * state. No time parsing happens here.
                 */
                public static class Program {

                    private String name;
                    private String starttime;
                    private int state;

                    public Program(String name, String starttime, int state) {
                        this.name = name;
                        this.starttime = starttime;
                        this.state = state;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getStarttime() {
                        return starttime;
                    }

                    public int getState() {
                        return state;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setStarttime(String starttime) {
                        this.starttime = starttime;
                    }

                    public void setState(int state) {
                        this.state = state;
                    }
                }
            }
        }
    }
}
