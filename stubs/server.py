#!/usr/bin/env python3
# Stand-in for the app's backend, which cannot be had. Serves the calls the app's *_url strings
# name on http://localhost:8086, from seed.json beside it and state kept while it runs.
# Start: python3 stubs/server.py (Python 3 standard library only).
import base64, json, os, struct, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

PORT = 8086
SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json')))
ATT = {a['Id']: a for a in SEED['Attendees']}
SPEAKERS = {p['Id'] for s in SEED['Schedules'].values() for x in s['Schedule'] for p in x['Speakers']}
TAGS = set()  # (uuid, timestamp ms)
MESSAGES, RESETS, PHOTOS = [], [], {}
NEAR = 60000  # similar taggers: tags within this many ms of the asked moment
BLANK = dict.fromkeys(['Photo', 'Occupation', 'Company', 'Location', 'Website', 'Twitter', 'LinkedIn', 'Facebook', 'About'], '')
OK = {'Status': 'OK'}


def now():
    return int(time.time() * 1000)


def err(message):
    return {'Status': 'ERROR', 'Message': message}


def by_uuid(uuid):
    return next((a for a in SEED['Accounts'] if a['UUID'] == uuid), None)


def account(credentials):
    # Base64 of "email:password", read with any whitespace dropped.
    try:
        email, _, password = base64.b64decode(''.join((credentials or '').split())).decode().partition(':')
    except ValueError:
        return None
    return next((a for a in SEED['Accounts'] if a['Email'].lower() == email.lower() and a['Password'] == password), None)


def authed(credentials, answer):
    return answer() if account(credentials) else err('Incorrect email or password')


def versioned(data, version):
    return {'Version': data['Version']} if version == str(data['Version']) else data


def schedule(r):
    s = SEED['Schedules'].get(r.q.get('year'))
    return versioned(s, r.q.get('version')) if s else None


def login(r):
    a = account(r.q.get('credentials'))
    if not a:
        return err('Incorrect email or password')
    first, _, last = ATT[a['Id']]['Name'].partition(' ')
    return dict(OK, Id=a['Id'], UUID=a['UUID'], FirstName=first, LastName=last)


def reset_password(r):
    email = r.q.get('email', '')
    if not any(a['Email'].lower() == email.lower() for a in SEED['Accounts']):
        return err('No account with that e-mail address')
    RESETS.append({'email': email, 'os': r.q.get('os'), 'time': now()})
    print('password reset requested for', email)
    return OK


def attendee(r):
    a = ATT.get(int(r.q['id']))
    return dict(OK, Attendee=[dict(BLANK, **a)]) if a else OK


def profile(r):
    j = json.loads(r.body)
    acc = by_uuid(j.get('uuid'))
    if not acc:
        return err('Unknown user')
    a = ATT[acc['Id']]
    a['Name'] = '%s %s' % (j.get('fname', ''), j.get('lname', ''))
    for key, field in (('occupation', 'Occupation'), ('organisation', 'Company'), ('industry', 'Industry'),
                       ('interest', 'Interests'), ('about', 'About'), ('webpage', 'Website'),
                       ('twitter', 'Twitter'), ('linkedin', 'LinkedIn'), ('facebook', 'Facebook')):
        if key in j:
            a[field] = j[key]
    if 'talkabout' in j:
        a['TalkToMeAbout'] = [t or '' for t in j['talkabout']]
    return OK


def profile_image(r):
    boundary = r.headers.get('Content-Type', '').partition('boundary=')[2].strip('"').encode()
    parts = {}
    for part in r.body.split(b'--' + boundary)[1:-1]:
        head, _, data = part.partition(b'\r\n\r\n')
        parts[head.partition(b'name="')[2].partition(b'"')[0].decode()] = data[:-2]
    acc = by_uuid(parts.get('uuid', b'').decode())
    if not acc or not parts.get('image'):
        return 400
    PHOTOS[acc['Id']] = parts['image']
    ATT[acc['Id']]['Photo'] = 'http://localhost:%d/media/photos/%d.jpg?v=%d' % (PORT, acc['Id'], now())
    return OK


def message(r):
    j = json.loads(r.body)
    if not account(j.get('credentials')):
        return err('Incorrect email or password')
    if j.get('idTo') not in ATT:
        return 400
    MESSAGES.append({'from': j.get('uuidFrom'), 'to': j['idTo'], 'message': j.get('message'), 'time': now()})
    print('message from %s to %s: %s' % (j.get('uuidFrom'), j['idTo'], j.get('message')))
    return OK


def tags(r):
    j = json.loads(r.body)
    if not account(j.get('credentials')):
        return err('Incorrect email or password')
    TAGS.update((j['uuid'], t['timestamp']) for t in j.get('tags', []) if 'timestamp' in t)
    return OK


def similar_people(r):
    acc = by_uuid(r.q.get('uuid'))
    if not acc:
        return {'similarPeople': []}
    me = ATT[acc['Id']]
    mine = set(me['Interests'])
    people = [{'Id': a['Id'], 'Highlighted': a['Industry'] == me['Industry'],
               'SimilarityScore': round(len(mine & set(a['Interests'])) / (len(mine | set(a['Interests'])) or 1), 2),
               'Photo': a.get('Photo', '')} for a in ATT.values() if a is not me]
    people.sort(key=lambda p: -p['SimilarityScore'])
    return {'similarPeople': people[:int(r.q.get('quantity', 500))]}


def similar_tags(r):
    uuid, t = r.q.get('uuid'), int(r.q['timestamp'])
    best = {}
    for tag_uuid, tag_time in TAGS:
        a = by_uuid(tag_uuid)
        if a and tag_uuid != uuid and abs(tag_time - t) <= NEAR:
            best[a['Id']] = min(best.get(a['Id'], NEAR), abs(tag_time - t))
    return {'similarTags': [{'Id': i} for i in sorted(best, key=best.get)[:int(r.q.get('quantity', 4))]]}


def most_tagged(r):
    s = SEED['Schedules'].get(r.q.get('year'))
    if not s:
        return None
    counts = {p['Id']: sum(p['StartTime'] <= t < p['EndTime'] for _, t in TAGS)
              for session in s['Schedule'] for p in session['Speakers'] if p['Type'] != 'BREAK'}
    best = max(counts, key=counts.get, default=None)
    return {'TEDx Most Tagged': [{'id': best}] if best and counts[best] else []}


def png(w, h, rgb):
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress((b'\0' + bytes(rgb) * w) * h)) + chunk(b'IEND', b''))


def media(path):
    kind, _, name = path[len('/media/'):].partition('/')
    stem = name[:-4] if name.endswith('.jpg') else ''
    if kind == 'thumbs' and stem.isdigit():
        return 'image/png', png(64, 36, [64 + int(stem) % 128] * 3)
    sid, _, size = stem.partition('_')
    if kind == 'speakers' and size in ('160', '600') and sid.isdigit() and int(sid) in SPEAKERS:
        return 'image/png', png(int(size), int(size), [96 + int(sid) % 128, 96, 160])
    if kind == 'stream' and name in SEED['Schedules']:
        return 'text/plain', b'No video in the backend stand-in.\n'
    if kind == 'photos' and stem.isdigit() and int(stem) in PHOTOS:
        return 'image/jpeg', PHOTOS[int(stem)]
    if kind == 'photos' and stem.isdigit() and int(stem) in ATT:
        return 'image/png', png(96, 96, [int(stem) * 47 % 256, 160, int(stem) * 89 % 256])


GET = {
    '/api/appinfo': lambda r: versioned(SEED['AppInfo'], r.q.get('version')),
    '/api/versioncode': lambda r: {'versionCode': SEED['VersionCode']},
    '/api/schedule': schedule,
    '/api/login': login,
    '/api/resetpassword': reset_password,
    '/api/attendees': lambda r: authed(r.q.get('credentials'), lambda: dict(
        OK, Attendees=[dict(BLANK, **a) for a in ATT.values()],
        Interests=SEED['Interests'], Industries=SEED['Industries'], Groups=SEED['Groups'])),
    '/api/attendee': lambda r: authed(r.q.get('credentials'), lambda: attendee(r)),
    '/api/similarpeople': similar_people,
    '/api/similartags': similar_tags,
    '/api/mosttagged': most_tagged,
}
POST = {'/api/profile': profile, '/api/profile/image': profile_image, '/api/message': message, '/api/tags': tags}


class Handler(BaseHTTPRequestHandler):

    def reply(self, code, ctype='application/json', body=b''):
        self.send_response(code)
        self.send_header('epoch', str(now()))
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def serve(self, routes):
        url = urlsplit(self.path)
        self.q = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        route = routes.get(url.path)
        try:
            res = route(self) if route else media(url.path) if routes is GET and url.path.startswith('/media/') else None
        except (ValueError, KeyError, TypeError, AttributeError):
            res = 400
        if res is None:
            self.reply(404)
        elif isinstance(res, int):
            self.reply(res)
        elif isinstance(res, tuple):
            self.reply(200, *res)
        else:
            self.reply(200, body=json.dumps(res).encode())

    def do_GET(self):
        self.serve(GET)

    def do_POST(self):
        self.serve(POST)


if __name__ == '__main__':
    print('Backend stand-in on http://localhost:%d' % PORT)
    try:
        ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
    except KeyboardInterrupt:
        pass
