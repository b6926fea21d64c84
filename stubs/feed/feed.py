#!/usr/bin/env python3
"""Feed stand-in: the league's feed server, which can't be reached here, rebuilt small.

It answers the app's JSON feeds from a data file of games, groups and home runs:
  /games?liga=ID[&date=dd/MM/yy]     a league's games of the day (NewMainFragment, JsonGamesFragmentAds)
  /multi?[date=dd/MM/yy]             every league's games of the day, by league (MultiGamesFragment)
  /calendar?liga=ID[&fav=TEAM]       a league's games of every day, by date (JsonDefinedCalender)
  /groups                            the tournament's groups (GroupsFragment)
  /hrs?liga=ID[&date=dd/MM/yy]       a league's home runs of the day (HrsFragment, JsonHrAdsFragment)
  /img/NAME.png                      team logos and flags
The day shown is the one asked for, else the data's latest game day on or before today.

Run: python3 stubs/feed/feed.py [--port 8089] [--data stubs/feed/data.json]
"""
import argparse
import datetime
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
FINAL = ("Final", "Game Over", "Completed Early")
LIVE = ("In Progress", "Delayed", "Warmup", "Manager challenge", "Umpire review")
DONE = FINAL + ("Postponed", "Suspended", "Cancelled")


def day_of(text):
    """dd/MM/yy as the app writes dates, to an ISO day."""
    return datetime.datetime.strptime(text, "%d/%m/%y").date().isoformat()


def app_date(day):
    """An ISO day as the app reads dates, dd/MM/yy."""
    return datetime.date.fromisoformat(day).strftime("%d/%m/%y")


class Feed:
    def __init__(self, data):
        self.data = data
        self.teams = data["teams"]
        self.games = {g["pk"]: g for g in data["games"]}

    def league_games(self, liga):
        return [g for g in self.data["games"] if liga in (None, self.teams[g["home"]]["liga"])]

    def pick_day(self, games, asked):
        """The day asked for, else the latest game day on or before today."""
        if asked:
            return day_of(asked)
        today = datetime.date.today().isoformat()
        days = [g["day"] for g in games if g["day"] <= today]
        return max(days) if days else today

    def record(self, team, day):
        """The team's wins and losses in the final games before day; "null" before its first."""
        won = lost = 0
        for g in self.data["games"]:
            if g["day"] < day and g["status"] in FINAL and team in (g["away"], g["home"]):
                away_won = g["awayScore"] > g["homeScore"]
                if away_won == (team == g["away"]):
                    won += 1
                else:
                    lost += 1
        return "%d-%d" % (won, lost) if won + lost else "null"

    @staticmethod
    def abstract_state(status):
        if status in FINAL or status == "Postponed":
            return "Final"
        return "Live" if status in LIVE else "Preview"

    @staticmethod
    def live(games):
        """1 while a game is being played, -1 when every game is over, else 0."""
        if any(g["status"] in LIVE for g in games):
            return 1
        return -1 if games and all(g["status"] in DONE for g in games) else 0

    def game(self, g, base, position):
        away, home = self.teams[g["away"]], self.teams[g["home"]]
        return {
            "contador": position + 1,
            "status": g["status"],
            "abstractGameState": self.abstract_state(g["status"]),
            "gamePk": g["pk"],
            "gameDate": g["time"],
            "liga": home["liga"],
            "awayName": away["name"], "homeName": home["name"],
            "abrAway": away["abr"], "abrHome": home["abr"],
            "internal_id_away": g["away"], "internal_id_home": g["home"],
            "imgAway": "%s/img/%s.png" % (base, g["away"]), "imgHome": "%s/img/%s.png" % (base, g["home"]),
            "awayRecord": self.record(g["away"], g["day"]), "homeRecord": self.record(g["home"], g["day"]),
            "awayScore": g.get("awayScore", 0), "homeScore": g.get("homeScore", 0),
            "inning": g.get("inning", 0), "arriba": g.get("arriba", False),
            "bases": g.get("bases", 0), "outs": g.get("outs", 0),
            "balls": g.get("balls", "0"), "strikes": g.get("strikes", "0"),
            "is_perfect": g.get("is_perfect", "0"), "is_no_hit": g.get("is_no_hit", "0"),
            "razon": g.get("razon", ""), "isPostponed": g["status"] == "Postponed",
            "serie": g.get("serie", ""),
            "pitcher1": g.get("pitcher1", ""), "pitcher2": g.get("pitcher2", ""), "pitcher3": g.get("pitcher3", ""),
            "lanza": g.get("lanza", ""), "batea": g.get("batea", ""), "dueup": g.get("dueup", ""),
            "bottom_line": g.get("bottom_line", ""),
            "clickable": g.get("clickable", True),
        }

    def day_feed(self, liga, query, base, ua):
        games = self.league_games(liga)
        day = self.pick_day(games, query.get("date"))
        todays = sorted((g for g in games if g["day"] == day),
                        key=lambda g: (self.teams[g["home"]]["liga"], g["time"], g["pk"]))
        leagues = [self.data["leagues"][lid] for lid in ([liga] if liga else self.data["leagues"])]
        rows = []
        for i, g in enumerate(todays):
            row = self.game(g, base, i)
            row["header_group"] = i == 0 or rows[-1]["liga"] != row["liga"]
            rows.append(row)
        return {
            "date": app_date(day),
            "liga": liga or "",
            "ligaName": leagues[0]["name"] if liga else "",
            "ua": ua,
            "w_img": all(lg["w_img"] for lg in leagues),
            "series": all(lg["series"] for lg in leagues),
            "live": self.live(todays),
            "total": len(rows),
            "lang": self.data["lang"],
            "games": rows,
        }

    def calendar(self, liga, query, base, ua):
        league = self.data["leagues"][liga]
        games = self.league_games(liga)
        day = self.pick_day(games, query.get("date"))
        fav = query.get("fav")
        if fav:
            games = [g for g in games if fav in (g["away"], g["home"])]
        games.sort(key=lambda g: (g["day"], g["time"], g["pk"]))
        rows = []
        for i, g in enumerate(games):
            row = self.game(g, base, i)
            row["is_header_group"] = i == 0 or games[i - 1]["day"] != g["day"]
            row["fecha_inicio_grupo"] = app_date(g["day"])
            row["description"] = league["phase"]
            rows.append(row)
        return {
            "date": app_date(day),
            "liga": liga,
            "ligaName": league["name"],
            "ua": ua,
            "w_img": league["w_img"],
            "series": league["series"],
            "description": league["description"],
            "live": self.live([g for g in games if g["day"] == day]),
            "total": len(rows),
            "lang": self.data["lang"],
            "games": rows,
        }

    def groups(self, base):
        groups = self.data["groups"]
        results = sorted(groups["results"], key=lambda r: r["grupo"])
        rows = []
        for i, r in enumerate(results):
            row = dict(r, bandera="%s/img/%s.png" % (base, r["bandera"]))
            row["is_header_group"] = i == 0 or results[i - 1]["grupo"] != r["grupo"]
            rows.append(row)
        return {"total": len(rows), "titulo": groups["titulo"], "results": rows}

    def hrs(self, liga, query):
        league_pks = {g["pk"] for g in self.league_games(liga)}
        hrs = [h for h in self.data["hrs"] if h["pk"] in league_pks]
        day = self.pick_day([self.games[h["pk"]] for h in hrs], query.get("date"))
        rows = []
        for h in hrs:
            g = self.games[h["pk"]]
            if g["day"] != day:
                continue
            before = [x for x in hrs if x["name"] == h["name"] and self.games[x["pk"]]["day"] <= day]
            rows.append({
                "gamePk": g["pk"],
                "name": h["name"],
                "person": h["name"],
                "equipo": self.teams[h["team"]]["name"],
                "date": app_date(day),
                "inning": h["inning"],
                "distancia": h["distancia"],
                "avg": h["avg"],
                "score": "%s %d - %d %s" % (self.teams[g["away"]]["abr"], g.get("awayScore", 0),
                                            g.get("homeScore", 0), self.teams[g["home"]]["abr"]),
                "heb": str(sum(1 for x in before if x["pk"] == g["pk"])),
                "today": str(sum(1 for x in before if self.games[x["pk"]]["day"] == day)),
                "temporada": str(len(before)),
            })
        return {
            "total": len(rows),
            "inc_img": "0",
            "title": True,
            "titleText": "Jonrones: " + self.data["leagues"][liga]["name"],
            "hrs": rows,
        }


def handler_for(data_path):
    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            # The data file is read on every request, so a change to it shows at once.
            with open(data_path, encoding="utf-8") as f:
                feed = Feed(json.load(f))
            url = urlparse(self.path)
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            base = "http://" + self.headers.get("Host", "localhost")
            ua = self.headers.get("User-Agent", "")
            liga = query.get("liga")
            try:
                if url.path.startswith("/img/"):
                    return self.send_file(os.path.join(HERE, "img", os.path.basename(url.path)))
                if url.path == "/games":
                    body = feed.day_feed(liga, query, base, ua)
                elif url.path == "/multi":
                    body = feed.day_feed(None, query, base, ua)
                elif url.path == "/calendar":
                    body = feed.calendar(liga, query, base, ua)
                elif url.path == "/groups":
                    body = feed.groups(base)
                elif url.path == "/hrs":
                    body = feed.hrs(liga, query)
                else:
                    return self.send_error(404)
            except (KeyError, ValueError) as e:
                return self.send_error(400, str(e))
            self.send(200, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode("utf-8"))

        def send_file(self, path):
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, "rb") as f:
                self.send(200, "image/png", f.read())

        def send(self, code, kind, data):
            self.send_response(code)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

    return Handler


def main():
    parser = argparse.ArgumentParser(description="Feed stand-in for the app's list screens.")
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), handler_for(args.data))
    print("feed on port %d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
